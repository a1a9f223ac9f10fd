package game7;

/** A saved character: its slot id and name, and its fighting state when it takes part in a battle. */
public class SaveSlot {
    public int slotId;
    public String name = "";
    public short posX;
    public short posY;
    public int hp;
    public int damage;
    public int attackType;
    public int direction;
    public int animFrame;
    /**
     * Null when there is no target, in which case Skill.update leaves direction unchanged.
     */
    public Entity target;
    public Skill skill;
    public Animation anim;
}
