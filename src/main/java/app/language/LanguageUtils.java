/*
 * Keeps the language catalogue as shared static state and offers locale helpers. Loading the class
 * runs the static block. It fills the catalogue through loadLanguages and copies names and codes
 * into local arrays. It then assigns fresh empty collections to languages and languagesByCode and
 * sets supportedCodes, so the catalogue stays empty until loadLanguages runs again. loadLanguages
 * builds one LanguageItem per listed code, indexes the items by code and sorts the list by name.
 * getDisplayName turns a code into a label in a given language, as LanguageAdapter does per row.
 * setLocale changes the default locale and resource configuration that later names are built from.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class LanguageUtils {

    /**
     * After loadLanguages, holds the items sorted by name; a code listed twice stays as two
     * separate items.
     */
    public static ArrayList<LanguageItem> languages;
    /**
     * Code-to-item index kept in listing order, since it is filled before sorting. For a code
     * listed twice, put keeps the later item.
     */
    public static LinkedHashMap<String, LanguageItem> languagesByCode;
    /**
     * Set by the static block to 23 codes. Arrays.asList returns a fixed-size list, so add and
     * remove throw UnsupportedOperationException, while set is allowed.
     */
    public static List<String> supportedCodes;


    static {
        // At class load these static fields have no value yet, so this check is true and
        // loadLanguages runs. The items are named in the default locale current at that moment.
        if (languages == null || languages.size() == 0) {
            loadLanguages();
        }
        ArrayList<String> nameList = new ArrayList<>();
        for (LanguageItem item : languages) {
            nameList.add(item.name);
        }
        String[] languageNames = nameList.toArray(new String[nameList.size()]);

        if (languages == null || languages.size() == 0) {
            loadLanguages();
        }
        ArrayList<String> codeList = new ArrayList<>();
        for (LanguageItem item : languages) {
            codeList.add(item.code);
            if (item.code.equals("en")) {
                codeList.size();
            }
            if (item.code.equals("es")) {
                codeList.size();
            }
        }
        String[] languageCodes = codeList.toArray(new String[codeList.size()]);

        // The lists filled above are replaced with empty ones here
        languages = new ArrayList<>();
        languagesByCode = new LinkedHashMap<>();
        // The order here is the listing order callers get when they iterate supportedCodes.
        supportedCodes = Arrays.asList("af",  // afrikaans
                "ar",  // arabic
                "bn",  // bengali
                "nl",  // dutch
                "en",  // english
                "fr",  // french
                "de",  // german
                "hi",  // hindi
                "id",  // indonesian
                "it",  // italian
                "ja",  // japanese
                "ko",  // korean
                "ms",  // malay
                "mr",  // marathi
                "pt",  // portuguese
                "ru",  // russian
                "es",  // spanish
                "tl",  // Tagalog
                "th",  // thai
                "tr",  // turkish
                "uk",  // ukrainian
                "ur",  // urdu
                "vi"   // vietnamese
        );
    }

    /**
     * Rebuilds the catalogue from scratch. It assigns new collections instead of clearing the old
     * ones, so a caller still holding the previous list or map keeps the old items.
     */
    public static void loadLanguages() {

        languages = new ArrayList<>();
        languagesByCode = new LinkedHashMap<>();


        // Each LanguageItem constructor reads Locale.getDefault(), so the names follow the locale
        // current when this method runs. Calling it after setLocale yields names in the new
        // language.
        languages.add(new LanguageItem("af"));
        languages.add(new LanguageItem("sq"));
        languages.add(new LanguageItem("am"));
        languages.add(new LanguageItem("ar"));
        languages.add(new LanguageItem("hy"));
        languages.add(new LanguageItem("as"));
        languages.add(new LanguageItem("ay"));
        languages.add(new LanguageItem("az"));
        languages.add(new LanguageItem("bm"));
        languages.add(new LanguageItem("eu"));
        languages.add(new LanguageItem("be"));
        languages.add(new LanguageItem("bn"));
        languages.add(new LanguageItem("bho"));
        languages.add(new LanguageItem("bs"));
        languages.add(new LanguageItem("bg"));
        languages.add(new LanguageItem("my"));
        languages.add(new LanguageItem("ca"));
        languages.add(new LanguageItem("ceb"));
        languages.add(new LanguageItem("ny"));
        languages.add(new LanguageItem("zh"));
        languages.add(new LanguageItem("co"));
        languages.add(new LanguageItem("hr"));
        languages.add(new LanguageItem("cs"));
        languages.add(new LanguageItem("da"));
        languages.add(new LanguageItem("dv"));
        languages.add(new LanguageItem("doi"));
        languages.add(new LanguageItem("nl"));
        languages.add(new LanguageItem("en"));
        languages.add(new LanguageItem("eo"));
        languages.add(new LanguageItem("et"));
        languages.add(new LanguageItem("ee"));
        languages.add(new LanguageItem("tl"));
        languages.add(new LanguageItem("fi"));
        languages.add(new LanguageItem("fr"));
        languages.add(new LanguageItem("fy"));
        languages.add(new LanguageItem("gl"));
        languages.add(new LanguageItem("ka"));
        languages.add(new LanguageItem("de"));
        languages.add(new LanguageItem("el"));
        languages.add(new LanguageItem("gu"));
        languages.add(new LanguageItem("ht"));
        languages.add(new LanguageItem("ha"));
        languages.add(new LanguageItem("ha"));
        languages.add(new LanguageItem("iw"));
        languages.add(new LanguageItem("hi"));
        languages.add(new LanguageItem("hmn"));
        languages.add(new LanguageItem("hu"));
        languages.add(new LanguageItem("is"));
        languages.add(new LanguageItem("ig"));
        languages.add(new LanguageItem("id"));
        languages.add(new LanguageItem("ga"));
        languages.add(new LanguageItem("it"));
        languages.add(new LanguageItem("ja"));
        languages.add(new LanguageItem("jv"));
        languages.add(new LanguageItem("kn"));
        languages.add(new LanguageItem("kk"));
        languages.add(new LanguageItem("km"));
        languages.add(new LanguageItem("rw"));
        languages.add(new LanguageItem("gom"));
        languages.add(new LanguageItem("ko"));
        languages.add(new LanguageItem("ku"));
        languages.add(new LanguageItem("ky"));
        languages.add(new LanguageItem("lo"));
        languages.add(new LanguageItem("la"));
        languages.add(new LanguageItem("lv"));
        languages.add(new LanguageItem("it"));
        languages.add(new LanguageItem("ln"));
        languages.add(new LanguageItem("lb"));
        languages.add(new LanguageItem("mk"));
        languages.add(new LanguageItem("mai"));
        languages.add(new LanguageItem("mg"));
        languages.add(new LanguageItem("ms"));
        languages.add(new LanguageItem("ml"));
        languages.add(new LanguageItem("mt"));
        languages.add(new LanguageItem("mi"));
        languages.add(new LanguageItem("mr"));
        languages.add(new LanguageItem("mn"));
        languages.add(new LanguageItem("my"));
        languages.add(new LanguageItem("ne"));
        languages.add(new LanguageItem("no"));
        languages.add(new LanguageItem("ny"));
        languages.add(new LanguageItem("or"));
        languages.add(new LanguageItem("om"));
        languages.add(new LanguageItem("ps"));
        languages.add(new LanguageItem("fa"));
        languages.add(new LanguageItem("fa"));
        languages.add(new LanguageItem("pl"));
        languages.add(new LanguageItem("pt"));
        languages.add(new LanguageItem("pa"));
        languages.add(new LanguageItem("qu"));
        languages.add(new LanguageItem("ro"));
        languages.add(new LanguageItem("ru"));
        languages.add(new LanguageItem("sm"));
        languages.add(new LanguageItem("sa"));
        languages.add(new LanguageItem("gd"));
        languages.add(new LanguageItem("nso"));
        languages.add(new LanguageItem("sr"));
        languages.add(new LanguageItem("st"));
        languages.add(new LanguageItem("sn"));
        languages.add(new LanguageItem("sd"));
        languages.add(new LanguageItem("si"));
        languages.add(new LanguageItem("sk"));
        languages.add(new LanguageItem("sl"));
        languages.add(new LanguageItem("so"));
        languages.add(new LanguageItem("es"));
        languages.add(new LanguageItem("su"));
        languages.add(new LanguageItem("sw"));
        languages.add(new LanguageItem("sv"));
        languages.add(new LanguageItem("tg"));
        languages.add(new LanguageItem("ta"));
        languages.add(new LanguageItem("tt"));
        languages.add(new LanguageItem("te"));
        languages.add(new LanguageItem("th"));
        languages.add(new LanguageItem("ti"));
        languages.add(new LanguageItem("ts"));
        languages.add(new LanguageItem("tr"));
        languages.add(new LanguageItem("tk"));
        languages.add(new LanguageItem("uk"));
        languages.add(new LanguageItem("ur"));
        languages.add(new LanguageItem("ug"));
        languages.add(new LanguageItem("uz"));
        languages.add(new LanguageItem("vi"));
        languages.add(new LanguageItem("cy"));
        languages.add(new LanguageItem("xh"));
        languages.add(new LanguageItem("yi"));
        languages.add(new LanguageItem("yo"));
        languages.add(new LanguageItem("zu"));

        // The map is filled before the sort, so its iteration order is this listing order, not the
        // sorted one.
        for (LanguageItem lang : languages) {
            languagesByCode.put(lang.code, lang);
        }

        // Uses LanguageItem.compareTo on the names built above. Collections.sort is stable, so
        // items with equal stripped names keep their listing order. For example, under an English
        // default "Afrikaans" comes before "Albanian".
        Collections.sort(languages);

    }

    /**
     * Returns the name of the language code written in the language currentLanguage. Any code
     * containing "zh-Hans" or "zh-TW" is handled first as Chinese with a region suffix; every
     * other code goes through new Locale(code).
     */
    public static String getDisplayName(String code, String currentLanguage) {
        String displayName = "";
        // contains is a substring test, so a longer tag such as "zh-Hans-CN" also takes this
        // branch.
        if (code.contains("zh-Hans")){
            Locale targetLocale = Locale.SIMPLIFIED_CHINESE;
            // When currentLanguage equals the code exactly, the name is given in Chinese itself.
            // Otherwise it is given in currentLanguage plus a space and the country code. For
            // example, code "zh-Hans" with currentLanguage "en" gives "Chinese CN".
            return currentLanguage.equals(code) ? targetLocale.getDisplayLanguage(Locale.SIMPLIFIED_CHINESE) : targetLocale.getDisplayLanguage(new Locale(currentLanguage)) + " " + Locale.SIMPLIFIED_CHINESE.getCountry();
        }
        else if (code.contains("zh-TW")){
            Locale targetLocale = Locale.TRADITIONAL_CHINESE;
            // Same rule with the Taiwan locale. For example, code "zh-TW" with currentLanguage
            // "en" gives "Chinese TW".
            return currentLanguage.equals(code) ? targetLocale.getDisplayLanguage(Locale.TRADITIONAL_CHINESE) : targetLocale.getDisplayLanguage(new Locale(currentLanguage)) + " " + Locale.TRADITIONAL_CHINESE.getCountry();
        }
        else{
            // For example, code "fr" with currentLanguage "en" gives "French", and with
            // currentLanguage "fr" gives "français", which is how LanguageAdapter builds the
            // native name.
            Locale targetLocale = new Locale(code);
            displayName = targetLocale.getDisplayLanguage(new Locale(currentLanguage));
        }
        return displayName;
    }

    /**
     * Switches the language used for new lookups. The JVM default locale changes, which later
     * LanguageItem constructions and LanguageAdapter constructors read. The same locale is also
     * written into this Context's Resources, so strings loaded through them afterwards resolve for
     * languageCode.
     */
    public static void setLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        context.createConfigurationContext(configuration);
        // The locale must be on the configuration before updateConfiguration applies it; setting
        // it afterwards would leave the applied configuration on the old locale.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

}
