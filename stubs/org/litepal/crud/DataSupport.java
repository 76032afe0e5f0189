// Stand-in for LitePal (SQLite object mapper; not served by any registry): the model base class; the
// app's model (StepRecord) is never saved or queried through it.
package org.litepal.crud;

/**
 * None of LitePal's save, delete or find methods exist here.
 */
public abstract class DataSupport {
}
