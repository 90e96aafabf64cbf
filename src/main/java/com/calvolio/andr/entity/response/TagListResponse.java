package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.io.Serializable;
import java.util.List;

public class TagListResponse extends BaseBeanJava {
    public List<TagListResponse.TagBean> result;

    public static class TagBean extends Identify implements Serializable {
        public String character;
        public String extra;
        public boolean flag;

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }
    }
}
