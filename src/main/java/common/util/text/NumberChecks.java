package common.util.text;

/**
 * Text checks of the older search screen.
 */
public final class NumberChecks {
    private NumberChecks() {
    }

    /** True for a non-empty run of digits, such as a book number. */
    public static boolean isNumeric(String text) {
        return text != null && !text.isEmpty() && text.chars().allMatch(Character::isDigit);
    }
}
