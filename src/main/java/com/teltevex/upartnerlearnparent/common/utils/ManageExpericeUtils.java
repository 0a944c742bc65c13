/*
 * Turns a level, given as a decimal string, into a star tier and into the fraction of progress
 * made through that level. The class is a lazily created singleton with no fields, so its two
 * methods share no state and can be called in any order. getStarCount sorts levels into bands of
 * five. getUpDateProgress looks up where the level starts and how much experience it spans, then
 * divides. Both parse their input with Integer.valueOf, so a null or non-numeric string throws
 * NumberFormatException.
 */
package com.teltevex.upartnerlearnparent.common.utils;

public class ManageExpericeUtils {

    /**
     * volatile makes a thread that reads a non-null instance also see a fully constructed object,
     * which the double-checked locking below relies on.
     */
    private static volatile ManageExpericeUtils instance = null;

    private ManageExpericeUtils() {

    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static ManageExpericeUtils getInstance() {
        if (instance == null) {
            synchronized (ManageExpericeUtils.class) {
                if (instance == null) {
                    instance = new ManageExpericeUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Maps levels in bands of five: 1–5 gives 1 star, 6–10 gives 2, and so on up to 31–35, which
     * gives 7. Every other value, including 0, negatives and anything above 35, falls to the final
     * else and also gives 7. For example, "12" is in 11–15 and gives 3.
     */
    public int getStarCount(String currentSite) {

        int starCount = 1;
        int layCount = Integer.valueOf(currentSite);

        if (layCount >= 1 && layCount <= 5) {
            starCount = 1;
        } else if (layCount >= 6 && layCount <= 10) {
            starCount = 2;
        } else if (layCount >= 11 && layCount <= 15) {
            starCount = 3;
        } else if (layCount >= 16 && layCount <= 20) {
            starCount = 4;
        } else if (layCount >= 21 && layCount <= 25) {
            starCount = 5;
        } else if (layCount >= 26 && layCount <= 30) {
            starCount = 6;
        } else if (layCount >= 31 && layCount <= 35) {
            starCount = 7;
        } else {
            starCount = 7;
        }

        return starCount;
    }


    /**
     * Returns (experience − level start) / level span. Each level's start is the previous level's
     * start plus its span; for example, level 3 starts at 45 = 15 + 30. For level "3" with
     * experience "70" the result is (70 − 45) / 50 = 0.5.
     */
    public Double getUpDateProgress(String currentLevel, String currentExp) {

        //进阶数量
        int layCount = Integer.valueOf(currentLevel);
        //当前经验值
        long careerExperience = Long.valueOf(currentExp);
        //开始经验值
        long startExp = 0;
        //本级所需经验值
        long endTotalExp = 0;


        // A level outside 1–34 matches no branch and leaves both values at 0. The float division
        // below then gives Infinity for positive experience and NaN for zero experience, instead
        // of throwing.
        if (layCount == 1) {
            startExp = 0;
            endTotalExp = 15;
        } else if (layCount == 2) {
            startExp = 15;
            endTotalExp = 30;
        } else if (layCount == 3) {
            startExp = 45;
            endTotalExp = 50;
        } else if (layCount == 4) {
            startExp = 95;
            endTotalExp = 90;
        } else if (layCount == 5) {
            startExp = 185;
            endTotalExp = 95;
        } else if (layCount == 6) {
            startExp = 280;
            endTotalExp = 100;
        } else if (layCount == 7) {
            startExp = 380;
            endTotalExp = 110;
        } else if (layCount == 8) {
            startExp = 490;
            endTotalExp = 140;
        } else if (layCount == 9) {
            startExp = 630;
            endTotalExp = 220;
        } else if (layCount == 10) {
            startExp = 850;
            endTotalExp = 340;
        } else if (layCount == 11) {
            startExp = 1190;
            endTotalExp = 500;
        } else if (layCount == 12) {
            startExp = 1690;
            endTotalExp = 730;
        } else if (layCount == 13) {
            startExp = 2420;
            endTotalExp = 1010;
        } else if (layCount == 14) {
            startExp = 3430;
            endTotalExp = 1340;
        } else if (layCount == 15) {
            startExp = 4770;
            endTotalExp = 1740;
        } else if (layCount == 16) {
            startExp = 6510;
            endTotalExp = 2180;
        } else if (layCount == 17) {
            startExp = 8690;
            endTotalExp = 2750;
        } else if (layCount == 18) {
            startExp = 11440;
            endTotalExp = 3360;
        } else if (layCount == 19) {
            startExp = 14800;
            endTotalExp = 4030;
        } else if (layCount == 20) {
            startExp = 18830;
            endTotalExp = 4760;
        }else if (layCount == 21) {
            startExp = 23590;
            endTotalExp = 5540;
        } else if (layCount == 22) {
            startExp = 29130;
            endTotalExp = 6390;
        }else if (layCount == 23) {
            startExp = 35520;
            endTotalExp = 7280;
        }else if (layCount == 24) {
            startExp = 42800;
            endTotalExp = 8230;
        }else if (layCount == 25) {
            startExp = 51030;
            endTotalExp = 9237;
        }else if (layCount == 26) {
            startExp = 60267;
            endTotalExp = 10303;
        }else if (layCount == 27) {
            startExp = 70570;
            endTotalExp = 11430;
        }else if (layCount == 28) {
            startExp = 82000;
            endTotalExp = 12560;
        }else if (layCount == 29) {
            startExp = 94560;
            endTotalExp = 13870;
        }else if (layCount == 30) {
            startExp = 108430;
            endTotalExp = 14580;
        }else if (layCount == 31) {
            startExp = 123010;
            endTotalExp = 16330;
        }else if (layCount == 32) {
            startExp = 139340;
            endTotalExp = 17560;
        }else if (layCount == 33) {
            startExp = 156900;
            endTotalExp = 19510;
        }else if (layCount == 34) {
            startExp = 176410;
            endTotalExp = 23390;
        }

        // The result is not clamped. Experience below the level's start gives a negative fraction,
        // for example 30 at level 3 gives −0.3. Experience past the level's end gives a value
        // above 1.
        long currenX = careerExperience - startExp;
        return (double) ((float) currenX / (float) endTotalExp);
    }


}
