package com.calvolio.andr.external.xunfei;

/**
 * One speech evaluation result: the text read, its total score (0 to 5) and its length in 10 ms
 * frames.
 */
public class XFResult {
    public String content;
    public float total_score;
    public int time_len;
    /** Non-zero when the evaluator found the reading irregular. */
    public int except_info;
    /** True when the evaluator rejected the reading as not matching the text. */
    public boolean is_rejected;
}
