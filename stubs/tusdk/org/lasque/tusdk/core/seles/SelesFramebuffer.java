// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.seles.SelesFramebuffer:
// a GL framebuffer (the stand-in draws nothing into it).
package org.lasque.tusdk.core.seles;

public class SelesFramebuffer {
}
