/*
 * An action whose execute does nothing. The screen argument is discarded.
 */
package unnamed;

public final class NoOpAction implements ActionListener
{
    NoOpAction(final MenuScreen menuScreen) {
    }
    
    @Override
    public final void execute() {
    }
}
