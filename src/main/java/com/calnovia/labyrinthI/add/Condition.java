/*
 * Plain mutable record for one grid item: identity, grid cell, type string, boolean flags, a
 * progress count and float positions and offsets.
 */
package com.calnovia.labyrinthI.add;

public class Condition {

    public String condition;
    public int ID;
    public int row;
    public int column;
    public String type;
    public boolean contact;
    public boolean fracture;
    public boolean presed;
    public int progress;
    public float x;
    public float y;
    public float centerX;
    public float centerY;
    public float dX;
    public float dY;
}
