/*
 * Serializable id, name and display triple, used elsewhere for cancel types, activity categories
 * and difficulties.
 */
package com.calvolio.andr.entity.appself;

import java.io.Serializable;

public class Identify implements Serializable {
    public String id;
    public String name;
    public String display;
}
