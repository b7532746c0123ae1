/*
 * Spring condition that lets the JMS beans load only when the property aliyun_ons.active is
 * exactly the string 1.
 */
package cc.mirifen.core.jms;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class JmsCondition implements Condition {

    @Override
    public boolean matches(ConditionContext context,  AnnotatedTypeMetadata metadata) {
        
        String active = context.getEnvironment().getProperty("aliyun_ons.active"); 
        // Calling equals on the literal makes a missing property (null) yield false instead of
        // throwing.
        return "1".equals(active);
    }

}
