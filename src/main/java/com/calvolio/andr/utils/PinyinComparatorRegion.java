package com.calvolio.andr.utils;

import com.calvolio.andr.entity.appself.RegionBean;

import java.util.Comparator;

/**
 * Orders regions by their letter: "#" (names not starting with A-Z) last, the rest A to Z, and by
 * name within a letter.
 */
public class PinyinComparatorRegion implements Comparator<RegionBean> {

    @Override
    public int compare(RegionBean o1, RegionBean o2) {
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
        return CharacterParser.getInstance().getSelling(String.valueOf(o1.getName()))
                .compareToIgnoreCase(CharacterParser.getInstance().getSelling(String.valueOf(o2.getName())));
    }
}
