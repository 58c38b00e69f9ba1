package androidx.databinding;

/**
 * The program's binding component, handed to every binding. No binding adapter of the program is
 * an instance method, so it has nothing to supply.
 */
public interface DataBindingComponent {
}
