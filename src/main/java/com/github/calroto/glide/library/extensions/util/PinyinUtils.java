package com.github.calroto.glide.library.extensions.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/** Splits a label into Latin runs and single Chinese characters with their pinyin (ICU Han-Latin). */
public class PinyinUtils {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;
    private static PinyinUtils instance;
    private Transliterator transliterator;

    public static synchronized PinyinUtils getInstance() {
        if (instance == null) {
            instance = new PinyinUtils();
            try {
                instance.transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
            } catch (RuntimeException | LinkageError e) {
                // no Han-Latin data: Chinese characters stay untranslated
            }
        }
        return instance;
    }

    public ArrayList<PinyinToken> getTokens(String text) {
        ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new PinyinToken(LATIN, latin.toString()));
                latin.setLength(0);
            }
            String pinyin = transliterator == null ? null : transliterator.transliterate(String.valueOf(c));
            boolean translated = pinyin != null && !pinyin.equals(String.valueOf(c));
            tokens.add(new PinyinToken(translated ? PINYIN : UNKNOWN, translated ? pinyin : String.valueOf(c)));
        }
        if (latin.length() > 0) {
            tokens.add(new PinyinToken(LATIN, latin.toString()));
        }
        return tokens;
    }

    public static class PinyinToken {
        public int type;
        public String pinyin;

        PinyinToken(int type, String pinyin) {
            this.type = type;
            this.pinyin = pinyin;
        }
    }
}
