/*
 * Groups a micro-class's resources under a title, and each MicroClassResources carries its own
 * list of UserRepeatDetail records, each nesting a UserInfo. MicroClassResources, UserRepeatDetail
 * and UserInfo are Serializable, and Java serialization needs that whole chain: each holds the
 * next, so all three must stay Serializable for the outer one to serialize.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of calvolio_isp_api/v1/microclass/teacher_view_repeat_resource (postTeaRepeatResource),
 * calvolio_isp_api/v1/microclass/student_view_repeat_resource (postStuRepeatResource).
 */
public class MicroRepeatResourceResponse extends BaseBeanJava {
    public MicroRepeatResource result;

    public static class MicroClassResources implements Serializable {
        public String content;
        public int duration;
        public String microclassResourceId;
        public int pn;
        public String type;
        public List<UserRepeatDetail> userRepeatDetail;
    }

    public static class MicroRepeatResource {
        public List<MicroClassResources> microclassResources;
        public String title;
    }

    public static class UserInfo implements Serializable {
        public String userAvatar;
        public String userNickName;
    }

    public static class UserRepeatDetail implements Serializable {
        public String content;
        public long createdTimestamp;
        public int duration;
        public String score;
        public String trackId;
        public UserInfo userInfo;
    }
}
