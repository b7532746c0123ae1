/*
 * Gives subclasses a per-class SLF4J logger and a helper that fetches a Spring bean through
 * SpringContextUtil.
 */
package cc.mirifen.core.baseclass;

import cc.mirifen.core.database.util.SpringContextUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseService {
    protected Logger logger = LoggerFactory.getLogger(getClass());
	
	protected <T> T getService(T t){
		return SpringContextUtil.getBean((Class<T>)t);		
	}

}
