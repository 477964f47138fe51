/*
 * Pairs a language code with its name in the default locale's language and orders items
 * alphabetically by that name. compareTo first runs both names through stripDiacritics, which
 * replaces listed accented vowels and đ with their plain letters, so accented names sort beside
 * unaccented ones.
 */
package app.language;

import java.io.Serializable;
import java.util.Locale;

public final class LanguageItem implements Serializable, Comparable {

    public String code;
    public String name;

    /**
     * Leaves code and name null; compareTo throws NullPointerException if an item's name is still
     * null.
     */
    public LanguageItem() {
    }

    public LanguageItem(String code) {
        String currentLanguage = Locale.getDefault().getLanguage();
        Locale targetLocale = new Locale(code);
        this.code = code;
        // The name is fixed at construction. For example, code "de" under an English default gives
        // "German", and it stays that way if the locale changes later.
        this.name = targetLocale.getDisplayLanguage(new Locale(currentLanguage));
    }


    /**
     * Each replaceAll uses a regex alternation of single letters, mapping each listed letter to
     * its base letter in the same case. For example, "Tiếng Việt" becomes "Tieng Viet", while
     * unlisted letters such as ç pass through unchanged.
     */
    public static String stripDiacritics(String input) {
        return input
                // a
                .replaceAll("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ", "a") // lowercase
                // e
                .replaceAll("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ", "e") // lowercase
                // i
                .replaceAll("ì|í|ị|ỉ|ĩ", "i") // lowercase
                // o
                .replaceAll("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ", "o") // lowercase
                // u
                .replaceAll("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ", "u") // lowercase
                // y
                .replaceAll("ỳ|ý|ỵ|ỷ|ỹ", "y") // lowercase
                // d
                .replaceAll("đ", "d") // lowercase
                // A
                .replaceAll("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ", "A") // uppercase
                //E
                .replaceAll("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ", "E") // uppercase
                //I
                .replaceAll("Ì|Í|Ị|Ỉ|Ĩ", "I") // uppercase
                //O
                .replaceAll("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ", "O") // uppercase
                //U
                .replaceAll("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ", "U") // uppercase
                //Y
                .replaceAll("Ỳ|Ý|Ỵ|Ỷ|Ỹ", "Y") // uppercase
                //D
                .replaceAll("Đ", "D") // uppercase
                ;


    }


    @Override
    public final int compareTo(final Object obj) {
        LanguageItem other = (LanguageItem) obj;
        // String.compareTo orders by character code, so case matters and uppercase sorts before
        // lowercase. obj must be a LanguageItem, or the cast throws ClassCastException.
        return stripDiacritics(this.name).compareTo(stripDiacritics(other.name));
    }
}
