package com.calvolio.andr.entity.appself;

public class StatisticsNaturalInfo {
}
