/*
 * Part of the API server stand-in: the Qiniu upload side the app's CdnQiNiuUtil talks to. The
 * token path hands out an upload token in Qiniu's form (access key, signature, base64 policy with
 * scope and deadline); the upload path ("", the root of the upload address, where the Qiniu SDK
 * posts its multipart form) checks that token, keeps the file under the key it was sent with and
 * answers with the key and a hash of the bytes.
 */
package com.calvolio.andr.stubs.apiserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Uploads {

    static final String TOKEN_PATH = "calvolio_uaas_api/v1/user/fetch_qiniu_uptoken";
    /** Qiniu's form upload posts to the root of the upload address */
    static final String UPLOAD_PATH = "";

    private final ApiServer mServer;
    private final String mToken;
    private final File mDir;

    Uploads(ApiServer server) {
        mServer = server;
        String policy = "{\"scope\":\"popon\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 24 * 3600) + "}";
        mToken = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        mDir = new File(System.getProperty("java.io.tmpdir"), "popon-uploads-" + UUID.randomUUID());
    }

    void register() {
        mServer.handle(TOKEN_PATH, new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return mToken;
            }
        });
        mServer.handle(UPLOAD_PATH, new ApiServer.Handler() {
            @Override
            public Object answer(ApiServer.Exchange ex) {
                return upload(ex);
            }
        });
    }

    /** The file kept under this key, or null */
    public File file(String key) {
        File file = new File(mDir, key);
        return file.isFile() ? file : null;
    }

    private Object upload(ApiServer.Exchange ex) {
        ex.header("X-Reqid", UUID.randomUUID().toString());
        Map<String, byte[]> parts = multipart(ex.headers.get("content-type"), ex.body);
        byte[] token = parts.get("token");
        byte[] data = parts.get("file");
        if (token == null || !mToken.equals(new String(token, StandardCharsets.UTF_8))) {
            ex.status(401);
            return ex.refuse(401, "bad token");
        }
        if (data == null) {
            ex.status(400);
            return ex.refuse(400, "no file");
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8)
                : UUID.randomUUID().toString();
        File file = new File(mDir, key);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            ex.status(500);
            return ex.refuse(500, "cannot keep the file");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("key", key);
        result.put("hash", sha1(data));
        return result;
    }

    /** Fields of a multipart/form-data body by name (the bytes between a part's headers and its boundary) */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) {
            return parts;
        }
        String boundary = contentType.substring(boundaryAt + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                int dataStart = headersEnd + 4;
                int dataEnd = next - 2;
                byte[] value = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
