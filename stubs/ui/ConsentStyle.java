/* Stand-in for a consent SDK's button style (not served by any registry), read by consent/ConsentView.styleButton. */
package ui;

public class ConsentStyle {
    public static class Label {
        public String text;
        public String textColor;
    }

    public Label label = new Label();
    public String backgroundColor;
}
