package com.calvolio.andr.utils;

import com.calvolio.andr.entity.response.TagListResponse;

import java.util.Comparator;

/**
 * Orders cities by their letter: "#" (names not starting with A-Z) last, the rest A to Z, and by
 * name within a letter.
 */
public class PinyinComparatorCity implements Comparator<TagListResponse.TagBean> {

    @Override
    public int compare(TagListResponse.TagBean o1, TagListResponse.TagBean o2) {
        String c1 = o1.getCharacter();
        String c2 = o2.getCharacter();
        if ("#".equals(c1) && !"#".equals(c2)) {
            return 1;
        } else if (!"#".equals(c1) && "#".equals(c2)) {
            return -1;
        }
        int byLetter = String.valueOf(c1).compareTo(String.valueOf(c2));
        if (byLetter != 0) {
            return byLetter;
        }
        return CharacterParser.getInstance().getSelling(String.valueOf(o1.display))
                .compareToIgnoreCase(CharacterParser.getInstance().getSelling(String.valueOf(o2.display)));
    }
}
