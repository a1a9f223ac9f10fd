package app.game5;

/** A message an effect is told about; the effects here ignore it. */
public class Message {
}
