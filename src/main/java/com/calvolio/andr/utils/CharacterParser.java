package com.calvolio.andr.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Spells Chinese characters in pinyin (without tones) for sorting names by letter; other text
 * stays as it is.
 */
public class CharacterParser {
    private static CharacterParser sInstance;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /**
     * e.g. "北京" gives "beijing", "Paris" stays "Paris". Before Android Q (no ICU
     * transliterator) the text comes back unchanged.
     */
    public String getSelling(String chs) {
        if (TextUtils.isEmpty(chs) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return chs;
        }
        StringBuilder sb = new StringBuilder();
        android.icu.text.Transliterator transliterator =
                android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                sb.append(transliterator.transliterate(String.valueOf(c)).replace(" ", "").toLowerCase(Locale.ENGLISH));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
