/*
 * Builds a random permutation of 0 to length-1 by rejection. Each draw from nextInt(length) goes
 * into the next free slot only if no slot holds it yet, and drawing continues until every slot is
 * filled. The array and the count of kept slots are static and replaced by each call.
 */
package com.braleno.game.util;

import java.util.Random;

/**
 * 
 * ============================================
 * 
 * 生成不重复的随机数组.
 **********************************************
 * 
 */
public class UniqueRandom {
        /**
         * 包含所有随机生成数字的数组
         */
        static int[] values;

        private static Random random = new Random();

        /**
         * 已生成的数字个数
         */
        static int filled = 0;

        /**
         * 随机生成所有无重复值的数字. <br>
         * 也就是说，不会有两个数字的值是相同的.数字的大小在0~length-1之间.
         * 
         * @param length
         *            生成的数字个数
         * @return 返回一个包含所有生成数字的数组.
         */
        public final static int[] generateUnique(int length) {
                values = new int[length];
                for (int i = 0; i < values.length; i++)
                        values[i] = 999;
                filled = 0;
                while (filled < values.length) {
                        for (int i = 0; i < values.length; i++) {
                                while (filled < values.length) {
                                        int rand = random.nextInt(length);
                                        int j = 0;
                                        while (j < values.length) {
                                                if (rand == values[j]) {
                                                        break;
                                                }
                                                j++;
                                        }
                                        // j reached the end, so the value is new; length 3 with
                                        // draws 2, 2, 0, 1 yields 2, 0, 1.
                                        if (j == values.length) {
                                                values[filled] = rand;
                                                filled++;
                                        }
                                }
                        }
                }
                return values;
        }
}
