package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/** The country and language the agreements are fetched and signed for. */
public final class AgreementConfig {
    public static final LocaleProvider localeProvider = new LocaleProvider();

    private AgreementConfig() {
    }

    /** The language code of the agreements, such as "en-us". */
    public static String currentLangCode() {
        return localeProvider.getLangCode();
    }

    public static final class LocaleProvider {
        /** The service country (from GRS), else the device's. */
        public String getCountry() {
            String country = AppContextHolder.INSTANCE.getCurrentCountry();
            return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
        }

        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public String getLangCode() {
            Locale locale = Locale.getDefault();
            return (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase(Locale.ROOT);
        }
    }
}
