package mo.offers.lib.core.managers;

import a.e.a.a_2;
import a.e.b.g;
import a.f_2;

final class InstallFailureAction extends g implements a_2 {
    public static final InstallFailureAction INSTANCE = new InstallFailureAction();

    public Object invoke() {
        this.execute();
        return f_2.a;
    }

    public final void execute() {
    }

    InstallFailureAction() {
        super(0);
    }
}
