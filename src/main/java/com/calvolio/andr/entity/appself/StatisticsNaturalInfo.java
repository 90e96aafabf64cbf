package com.calvolio.andr.entity.appself;

/**
 * An entry of the period strip of the oral-training statistics (StatisticsAdapter): the label of
 * one period, or an empty spacer at either end (index -1) so the first and last periods can be
 * centred.
 */
public class StatisticsNaturalInfo {
    public String title;
    /**
     * The period's place in the statistics list, -1 for a spacer.
     */
    public int index = -1;
}
