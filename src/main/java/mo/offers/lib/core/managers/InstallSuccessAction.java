package mo.offers.lib.core.managers;

import a.e.a.a_2;
import a.e.b.g;
import a.f_2;

final class InstallSuccessAction extends g implements a_2 {
    public static final InstallSuccessAction INSTANCE = new InstallSuccessAction();

    public Object invoke() {
        this.execute();
        return f_2.a;
    }

    public final void execute() {
    }

    InstallSuccessAction() {
        super(0);
    }
}
