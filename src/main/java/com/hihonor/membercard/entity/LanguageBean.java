/*
 * Bundles a country, a language and their Locale into one value, deriving a combined
 * language-country code at construction; the getters only read the public fields, which callers
 * can still reassign directly.
 */
package com.hihonor.membercard.entity;

import androidx.annotation.Keep;

import java.util.Locale;


/**
 * 语言实体Bean
 */
@Keep
public class LanguageBean {

    public String countryName;

    public String countryCode;

    public String lanuageName;

    public String lanuageCode;

    public String isoLanguageCode;

    public Locale locale;

    public LanguageBean(String countryName, String countryCode, String lanuageName, String lanuageCode, Locale locale) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.lanuageName = lanuageName;
        this.lanuageCode = lanuageCode;
        // Built once here, so later writes to lanuageCode or countryCode leave it unchanged; e.g.
        // "zh" and "CN" give "zh_CN", and a null part becomes the text "null".
        this.isoLanguageCode = lanuageCode + "_" + countryCode;
        this.locale = locale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsoLanguageCode() {
        return isoLanguageCode;
    }

    public String getLanuageCode() {
        return lanuageCode;
    }

    public String getLanuageName() {
        return lanuageName;
    }

    public Locale getLocale() {
        return locale;
    }
}
