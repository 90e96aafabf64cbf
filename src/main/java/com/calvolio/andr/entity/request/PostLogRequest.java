/*
 * Builds a log report as a type string plus a nested NewLogInfo holding an exception text, two
 * paths and an id. Both levels offer setters only, so values are filled in and then handed off
 * whole.
 */
package com.calvolio.andr.entity.request;

public class PostLogRequest {
    private String type;
    /**
     * Holds the NewLogInfo object itself, not a copy, so later setter calls on it still show in
     * this request.
     */
    private NewLogInfo log;

    public void setType(String type) {
        this.type = type;
    }

    public void setLog(NewLogInfo log) {
        this.log = log;
    }

    public static class NewLogInfo {
        private String exception;
        private String file_path;
        private String from_path;
        private String id;

        public void setException(String exception) {
            this.exception = exception;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public void setFrom_path(String from_path) {
            this.from_path = from_path;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
