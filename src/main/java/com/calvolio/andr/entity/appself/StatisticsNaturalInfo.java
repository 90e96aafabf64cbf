package com.calvolio.andr.entity.appself;

/**
 * An item of the custom-period list that TrainOralFrgAdapter hands to StatisticsAdapter. No code in
 * the tree reads or sets a field of it.
 */
public class StatisticsNaturalInfo {
}
