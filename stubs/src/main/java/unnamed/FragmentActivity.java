// Stand-in for the support library's FragmentActivity (obfuscated): e() is the fragment manager,
// its a() begins a transaction, whose a(int, fk) adds and a() commits.
package unnamed;

import android.app.Activity;
import android.app.FragmentTransaction;

public class FragmentActivity extends Activity {

    public Manager e() {
        return new Manager();
    }

    public class Manager {

        public Transaction a() {
            return new Transaction();
        }

    }

    public class Transaction {

        private final FragmentTransaction transaction = getFragmentManager().beginTransaction();

        public Transaction a(int containerViewId, fk fragment) {
            transaction.add(containerViewId, fragment);
            return this;
        }

        public int a() {
            return transaction.commit();
        }

    }

}
