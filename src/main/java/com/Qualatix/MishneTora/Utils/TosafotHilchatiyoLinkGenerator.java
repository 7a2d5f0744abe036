/*
 * Builds a web query link from a book name and two numbers. The book name is turned into a numeric
 * id, and PATH is followed by that id and the two int fields as parameters b, p and c. The book
 * name must be a key of booksNamesMap or one of the two special cases in getbookId.
 */
package com.Qualatix.MishneTora.Utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TosafotHilchatiyoLinkGenerator {
    static final String PATH = "http://app-additions.example/adding.php?";
    private String bookName;
    private int hativatHalacha;
    private int chapter;
    Map<String,String> booksNamesMap= new HashMap<String,String>();
    String[] nameString = {"hakdama","hamada","ahava","zmanim","nashim","kdusha","haflaa","zraim","avoda","hakorbanot","tahara","nezakim","kinyan","mishpatim","shoftim"};


    public TosafotHilchatiyoLinkGenerator(String bookName, int hativatHalacha, int chapter ){
        this.bookName = bookName;
        this.hativatHalacha = chapter;
        this.chapter = hativatHalacha;

        booksNamesMap.put("Amada", "1");
        booksNamesMap.put("Ahava", "2");
        booksNamesMap.put("Zmanim", "3");
        booksNamesMap.put("Nashim", "4");
        booksNamesMap.put("Kedusha", "5");
        booksNamesMap.put("Aflaa", "6");
        booksNamesMap.put("Zeraim", "7");
        booksNamesMap.put("Avoda", "8");
        booksNamesMap.put("Akorbanot", "9");
        booksNamesMap.put("Tahara", "10");
        booksNamesMap.put("Nezikim", "11");
        booksNamesMap.put("Knian", "12");
        booksNamesMap.put("Mishpatim", "13");
        booksNamesMap.put("Shoftim", "14");

    }
    public String getFinalPath(){
        String finalPath = PATH;
        // With bookName Nashim, hativatHalacha 2 and chapter 5, PATH is followed by "b=4&p=2&c=5".
        finalPath+="b="+this.getbookId()+"&p="+this.hativatHalacha+"&c="+this.chapter;
        Log.i("FINALPATH", finalPath);
        return finalPath;

    }
    private int getbookId(){
        int name = 0;
        // Amada gives 0 only when hativatHalacha is -1. Otherwise it falls through to the map and
        // gives 1. A name that is not in the map makes get return null, and parseInt then throws
        // NumberFormatException.
        if(bookName.equals("Amada") && hativatHalacha == -1){
            name =0;
        }else if(bookName.equals("VersaoTeste")) {
            name = 3;
        }else{
            name = Integer.parseInt(booksNamesMap.get(bookName));
        }
        return name;
    }
}
