// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.CSGroupItem); not the real library.
package io.rong.imlib.model;

/** A customer-service group offered to the user (the stand-in's service offers none). */
public class CSGroupItem {
}
