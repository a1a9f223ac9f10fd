package game6;

/** An event of a skill's animation; the skills take it and do nothing with it. */
public class AnimationEvent {
}
