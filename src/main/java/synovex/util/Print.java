/*
 * Prints a title followed by the array's bracketed, comma-separated form.
 */
package synovex.util;

import java.util.Arrays;

/**
 * 控制台输出
 */
public class Print {

    /**
     * 一行输出标题与数组
     */
    public static void print(String title, int[] values) {
        System.out.println(title + Arrays.toString(values));
    }
}
