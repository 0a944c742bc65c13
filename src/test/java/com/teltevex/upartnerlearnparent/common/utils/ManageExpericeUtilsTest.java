/*
 * Checks the star-count and progress calculations of ManageExpericeUtils, which take level and
 * experience as strings.
 */
package com.teltevex.upartnerlearnparent.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The star tier and level progress the mine tab shows for the child's level and experience. */
public class ManageExpericeUtilsTest {

    private final ManageExpericeUtils utils = ManageExpericeUtils.getInstance();

    @Test
    public void everyFiveLevelsGiveOneMoreStar() {
        assertEquals(1, utils.getStarCount("1"));
        assertEquals(1, utils.getStarCount("5"));
        assertEquals(2, utils.getStarCount("6"));
        assertEquals(3, utils.getStarCount("12"));
        assertEquals(7, utils.getStarCount("35"));
        // Level 0 gives 7 stars, the same as level 35, not 1.
        assertEquals(7, utils.getStarCount("0"));
    }

    @Test
    public void progressIsTheShareOfTheLevelBandEarned() {
        // Level 2 with 30 experience is half way through its band; level 34 with 199800 experience
        // fills the band.
        assertEquals(0.5, utils.getUpDateProgress("2", "30"), 1e-6);
        assertEquals(0.0, utils.getUpDateProgress("1", "0"), 1e-6);
        assertEquals(1.0, utils.getUpDateProgress("34", "199800"), 1e-6);
    }

    @Test(expected = NumberFormatException.class)
    public void aLevelThatIsNoNumberIsRefused() {
        // Level strings are parsed as numbers, so an empty one throws rather than giving a
        // default.
        utils.getStarCount("");
    }
}
