package app.game8;

/** Trig under the name HomingMissile reads: the same methods, held by Trig. */
public final class MathTable extends Trig {
}
