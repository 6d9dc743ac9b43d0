/*
 * Checks one round of CipherRound against fixed register values. The main test seeds each used
 * CipherState register through reflection, runs process once, then reads the registers back in the
 * same ascending order, so each value lines up with its slot in EXPECTED. It also checks that both
 * byte arrays come back unchanged. The second test shows that the constructor accepts null and
 * that the failure appears only when process runs.
 */
package com.google.android.gms.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Field;
import org.junit.Test;

public class CipherRoundTest {
    /** Registers r1 to r41, r43 to r48 and r50 to r159 after one round from `rN = N * 0x9E3779B9`. */
    private static final int[] EXPECTED = {
        134374208, 1013904242, -626627285, 134414662, 103547933, 1645178347, -1459649265, -146234411, -2137484779, -1052753912,
        -1721800752, 548050945, 1640800197, -2093599024, 322, 8950293, 581934807, 535203586, 539034056, -125587389,
        134374208, -731083837, 1124159542, -718050984, -1177318442, -1578461143, -1556974255, 11411488, 1689595751, -1694280808,
        82, 1174413312, -2146426880, -279847009, 550359011, 1070407172, 244937615, 1275015183, -547593155, 1657600056,
        2092381542, -616587018, -1050523608, 562438930, 2092381286, -2143934784, -1459647185, -422197726, -488639204, 1422493730,
        1653462693, -902598377, 1107642102, -1666477840, -1957998995, 1853892667, -262835963, 178449250, 813965097, 1366260430,
        550303784, 8651030, 1383829135, 686618667, 237234525, 101450761, 1354519424, 1610620960, 973564941, 1879763655,
        -1560367151, 350981238, -1459620593, 807698936, 224413420, -2097161, 543686531, -1865645118, -533110531, -1556448236,
        136317987, -33950723, -1839359755, 533106178, -999783486, 8913366, 182291211, 1116086158, -2043033617, 1179232786,
        2049390645, 408859118, -1018870050, -2090398068, -1580691333, 114, -1107717155, 579704567, -473049345, 2230386,
        1621809235, 9183264, 2110386941, 9191894, -554978306, 10519040, -1531345975, -59781499, 1107328048, 705917996,
        -696468823, 1957966946, 1487301921, 1066017, 1353994242, 813962784, -2009923321, 1213359137, 1243640851, -2076588831,
        70255616, -2009923321, -721816367, -628740822, 1107324944, -352322241, -562054161, -998730782, 1212293120, 9441312,
        44075042, 1111499534, -1381385, 1793912859, -646285021, -2127071518, -1595935476, -830740497, -352323265, -1505581975,
        1182998598, -13338608, 238178248, 1619271712, -295443345, -1187751920, -1160207409, -1794887371, -4753322, 2017298451,
        -711919699, 498370852, -1931090398, -831806514, 134588021, -1505943506, 1029900758
    };

    /**
     * Throws NoSuchFieldException if CipherState has no field named rN, which would fail the test
     * before any round runs.
     */
    private static Field register(int n) throws NoSuchFieldException {
        return CipherState.class.getDeclaredField("r" + n);
    }

    /**
     * Registers r42 and r49 are left out of both the seeding and the comparison, which is why
     * EXPECTED holds 157 values for 1 to 159.
     */
    private static boolean used(int n) {
        return n != 42 && n != 49;
    }

    @Test
    public void oneRoundMixesTheSharedStateAndLeavesTheArrays() throws Exception {
        CipherState state = new CipherState();
        for (int n = 1; n <= 159; n++) {
            if (used(n)) {
                // The product wraps in int arithmetic, so for n = 1 the seed is 0x9E3779B9 read as
                // an int, which is -1640531527.
                register(n).setInt(state, n * 0x9E3779B9);
            }
        }
        byte[] in = {1, 2, 3, 4};
        byte[] out = {5, 6, 7, 8};

        BlockTransform round = new CipherRound(state);
        round.process(in, out);

        // The array is sized from EXPECTED, so if used() accepted more registers, i would run past
        // the end and throw.
        int[] actual = new int[EXPECTED.length];
        int i = 0;
        for (int n = 1; n <= 159; n++) {
            if (used(n)) {
                actual[i++] = register(n).getInt(state);
            }
        }
        assertArrayEquals(EXPECTED, actual);
        // The round may read nothing from these arrays, but it also must not write to either of
        // them.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, in);
        assertArrayEquals(new byte[] {5, 6, 7, 8}, out);
    }

    @Test
    public void roundOnNullStateIsBuiltButThrowsOnProcess() {
        BlockTransform round = new CipherRound(null);
        // The failure shows up only at process, since the constructor above accepted null without
        // throwing.
        assertThrows(NullPointerException.class, () -> round.process(new byte[1], new byte[1]));
    }
}
