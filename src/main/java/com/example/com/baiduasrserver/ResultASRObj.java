package com.example.com.baiduasrserver;

import java.util.List;

/**
 * The Baidu speech recognition answer: err_no 0 with the transcripts in result (best first), or an
 * error number and message.
 */
public class ResultASRObj {
    public int err_no;
    public String err_msg;
    public String corpus_no;
    public String sn;
    public List<String> result;
}
