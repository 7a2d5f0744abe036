/*
 * Changes text through an ordered list of regex replacements loaded from a UTF-8 asset, and
 * separately reverses Hebrew words for display. Init must run before Remove, because Remove reads
 * the static pats and reps arrays that Init fills, and those arrays are null until then. Force
 * does not use the loaded rules.
 */
package com.Qualatix.MishneTora.Utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class Nikkud {
	/**
	 * pats[i] and reps[i] form one rule, and Init gives both arrays the same length.
	 */
	static Pattern[] pats;
	static String[] reps;
	
	public static void Init(Context context) {
		List<Pattern> _pats = new ArrayList<Pattern>();
		List<String> _reps = new ArrayList<String>();
		try {
			final BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("non-nikkud.txt"), "UTF-8"));
			String mLine;
			while ((mLine = reader.readLine()) != null) {
				mLine = mLine.trim();
				// Each line is a pattern and a replacement separated by a tab. Blank lines and
				// lines starting with # are skipped, and a line with no tab maps its pattern to an
				// empty replacement.
				if ((mLine.length() == 0) || mLine.startsWith("#")) continue;
				String[] temp = mLine.split("\t");
				_pats.add(Pattern.compile(temp[0]));
				_reps.add(temp.length == 1 ? "" : temp[1]);
			}
			// The arrays are assigned only after the whole file is read, so an IOException partway
			// through leaves the previous rules, or null, in place.
			pats = _pats.toArray(pats = new Pattern[_pats.size()]);
			reps = _reps.toArray(reps = new String[_reps.size()]);
			reader.close();
		} catch (final java.io.IOException e) {
		}
	}

	public static String Remove(String text) {
		try {
			// Rules run in file order, each on the output of the one before. Rules at positions 9
			// and 10 get a space appended to their replacement. On OutOfMemoryError, the partly
			// replaced text is returned.
			for (int i = 0; i < pats.length; i++)
				text = pats[i].matcher(text).replaceAll(reps[i] + (((i == 10) || (i == 9)) ? " " : ""));
		} catch (OutOfMemoryError oom) {
			// Ignore
		}
		return text;
	}
	
	public static String Force(String s) {
        // Padding tags with spaces makes each tag its own token. "<b>x</b>" splits into "", "<b>",
        // "x" and "</b>", and split drops the trailing empty strings.
        String[] words = s.replaceAll("<", " <").replaceAll(">", "> ").replaceAll("/>", "/> ").split(" ");

		String textoFinal = "";
		int i = 0;
		for (String word : words) {
            try {
                // Only tokens whose first character lies strictly between 0x0590 and 0x05FF are
                // reversed and wrapped in font tags.
                if (word.charAt(0) > 0x0590 && word.charAt(0) < 0x05FF)
                { //If is a Hebrew word
                    char[] arr = word.toCharArray();
                    List<char[]> list = Arrays.asList(arr);
                    Collections.reverse(list);

                    // Swaps characters from both ends inward, reversing the array in place, so
                    // "abc" becomes "cba".
                    for (int j = 0; j < arr.length / 2; j++)
                    {
                        char temp = arr[j];
                        arr[j] = arr[arr.length - j - 1];
                        arr[arr.length - j - 1] = temp;
                    }
                    // i counts tokens, not output words, so only the first token is written
                    // without a leading space.
                    if (i == 0) {
                        textoFinal += "<font>" + new String(arr) + "</font>";
                    } else {
                        textoFinal += " <font>" + new String(arr) + "</font>";
                    }

                } else {
                    char[] arr = word.toCharArray();
                    if (i == 0) {
                        textoFinal += new String(arr);
                    } else {
                        textoFinal += " " + new String(arr);
                    }
                }
            }   catch (Exception e) {
            }
            // An empty token, such as the leading one produced when s starts with a tag, throws on
            // charAt(0) and is dropped by the catch. i still advances, so the next word is still
            // written with a leading space.
            i++;
		}
        return textoFinal;
	}
}
