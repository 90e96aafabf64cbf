/*
 * Holds tag lists for three calls: result lists TagBean, which extends Identify, adds character,
 * extra and a flag, and is Serializable.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of calvolio_uaas_api/v1/tag/{type} (getTagResult),
 * calvolio_uaas_api/v1/tag/language_suitable_countries (postLngSuitableCountries),
 * calvolio_content_api/v1/tag/categories (postCategories).
 */
public class TagListResponse extends BaseBeanJava {
    public List<TagBean> result;

    public static class TagBean extends Identify implements Serializable {
        public String character;
        public String extra;
        public boolean flag;

        /**
         * The accessors read and write the public field directly; extra and flag have none.
         */
        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }
    }
}
