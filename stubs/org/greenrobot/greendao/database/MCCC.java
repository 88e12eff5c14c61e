// Stand-in for an unknown SDK shipped under disguised names (it is not greenDAO): a plain enum of the constants MainActivity passes to aec.sb.
package org.greenrobot.greendao.database;

public enum MCCC {
    MCCC_A, MCCC_B, MCCC_C, MCCC_D, MCCC_E, MCCC_F, MCCC_G, MCCC_I
}
