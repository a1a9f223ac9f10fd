package unnamed;

/** Something placed on the map: its position, how high it is raised, and its index in its tables. */
public abstract class Drawable {
    public int posX;
    public int posY;
    /**
     * Plain ints with no range enforced; the battle's sign uses elevation 4.
     */
    public int elevation;
    public int index;
}
