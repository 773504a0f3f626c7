package com.sc.emp;

/** The PE-1's modules. */
public enum EmpModule {
    POINT, PULSE, SIPHON, WIDE
}
