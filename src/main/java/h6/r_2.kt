package h6

import f6.h0_2

/**
 * A producer scope that can also send; E is contravariant because elements only flow in.
 */
interface r_2<in E> : h0_2, u_2<E>
