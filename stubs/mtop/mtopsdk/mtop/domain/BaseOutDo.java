// Stand-in for the parsed MTOP response body (mtopsdk.mtop.domain.BaseOutDo).
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
    public abstract Object getData();
}
