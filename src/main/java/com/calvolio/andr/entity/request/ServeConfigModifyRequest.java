/*
 * Holds one list of strings for each day of the week, in public fields named Mon to Sun.
 */
package com.calvolio.andr.entity.request;

import java.util.List;

public class ServeConfigModifyRequest {
    public List<String> Fri;
    public List<String> Mon;
    public List<String> Sat;
    public List<String> Sun;
    public List<String> Thu;
    public List<String> Tue;
    public List<String> Wed;
}
