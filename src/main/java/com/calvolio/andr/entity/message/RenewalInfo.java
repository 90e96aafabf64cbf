package com.calvolio.andr.entity.message;

/** IM message content, carried as JSON in a message's content. */
public class RenewalInfo {
    public int renewalSec;
    public double serviceMinWage;
}
