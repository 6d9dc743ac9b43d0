package com.google.android.gms.crypto;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Runs one round on registers given as `rN=value` arguments, the rest left 0, and prints every
 * register after it, one `rN=value` a line, in number order.
 */
public final class CipherRoundExample {
    public static void main(String[] args) throws Exception {
        CipherState state = new CipherState();
        for (String arg : args) {
            String[] parts = arg.split("=", 2);
            CipherState.class.getDeclaredField(parts[0]).setInt(state, Integer.parseInt(parts[1]));
        }

        BlockTransform round = new CipherRound(state);
        round.process(new byte[8], new byte[8]);

        // getDeclaredFields promises no order, so the registers are sorted by their number.
        Field[] registers = CipherState.class.getDeclaredFields();
        Arrays.sort(registers, Comparator.comparingInt(f -> Integer.parseInt(f.getName().substring(1))));
        for (Field field : registers) {
            System.out.println(field.getName() + "=" + field.getInt(state));
        }
    }
}
