/*
 * A shared callback that takes no arguments: invoke runs the empty execute and returns Kotlin's
 * Unit, so nothing happens.
 */
package mo.offers.lib.core.managers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class InstallSuccessAction extends Lambda implements Function0 {
    public static final InstallSuccessAction INSTANCE = new InstallSuccessAction();

    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
    }

    InstallSuccessAction() {
        // Arity 0 tells the Kotlin Lambda base that this function takes no arguments.
        super(0);
    }
}
