/*
 * Fans log and error calls out to up to two held objects, forwarding only to those that implement
 * AppLogSink. Three constructors fill the fields differently. The first stores two sinks directly.
 * The Intent one reads a class name into the secondary field, builds the primary from that class
 * (a dynamic proxy for an interface) and fills it from a Bundle extra. The last stores a Pair of
 * two ints and a ColorSpace. Non-sink values left in the fields are skipped by the log methods.
 */
package unnamed;

import android.content.Intent;
import android.graphics.ColorSpace;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.lang.reflect.Proxy;

public final class LoggerFanout implements AppLogSink
{
    /**
     * The fields are typed Object so they can hold non-sink values; each call checks instanceof
     * before forwarding.
     */
    public Object primaryLogger   = null;
    public Object secondaryLogger = null;

    public               LoggerFanout( AppLogSink primary, SecondaryLogSink secondary )
    {
        this.primaryLogger = primary;
        this.secondaryLogger = secondary;
    }

    @SuppressWarnings ( "unchecked" )
    public LoggerFanout( final Intent intent )
    {
        // A null intent leaves both fields null, so logging does nothing.
        if( intent == null )
            return;
        // Classname of the result.
        try
        {
            this.secondaryLogger = intent.getStringExtra( "__ResultClassname__" );
        }
        catch( final Exception ex )
        {
            // A failed read is treated like a missing extra.
            this.secondaryLogger = null;
        }
        if( this.secondaryLogger == null )
            return; // Result not set.
        // Result instance.
        final Object r;
        try
        { // Either a interface or a normal class is expected.
            // Loading the class or calling its no-arg constructor can fail; any such failure is
            // logged and leaves primaryLogger null, while secondaryLogger keeps the class name
            // string.
            final Class c = Class.forName( ( String ) this.secondaryLogger );
            r = ( c.isInterface() ? new InterfaceResult<>( c ) : c.newInstance() );
        }
        catch( final Exception ex )
        {
            Log.e( "ActivityResult", "Instancing ActivityResult exception.", ex );
            return;
        }
        // Bundle with result data.
        Bundle b;
        try
        {
            b = intent.getBundleExtra( "__Result__" );
        }
        catch( final Exception ex )
        {
            b = null;
        }
        // b can be null when the extra is missing or its read failed, and fillFromBundle receives
        // it unchanged.
        new FileUtils().fillFromBundle( b, r );
        // For interface types a dynamic proxy is used.
        if( r instanceof InterfaceResult )
        {
            final InterfaceResult< Object > ia = ( InterfaceResult< Object > ) r;
            // The proxy implements only that interface, and its calls go to the InterfaceResult's
            // handler.
            this.primaryLogger = Proxy.newProxyInstance( ia.interfaceClass.getClassLoader(), new Class[] {
                    ia.interfaceClass
            }, ia.handler );
        }
        else
            this.primaryLogger = r;
    }

    public LoggerFanout( final int maxExponentialBackoffSeconds,
                         final int backgroundThreadCount,
                         final ColorSpace globalToLocalThreadLatencyMillis )
    {
        // A -1 in either int means no pair: (-1, 4) leaves primaryLogger null, while (30, 4)
        // stores Pair(30, 4).
        this.primaryLogger = ( maxExponentialBackoffSeconds == -1 || backgroundThreadCount == -1
                               ? null
                               : new Pair< Integer, Integer >( maxExponentialBackoffSeconds, backgroundThreadCount ) );
        this.secondaryLogger = globalToLocalThreadLatencyMillis;
    }

    @Override
    public final void error( final String messageFormat, final Throwable exception )
    {
        // The primary is called before the secondary, so an exception from the primary skips the
        // secondary.
        if( this.primaryLogger instanceof AppLogSink )
            ( ( AppLogSink ) this.primaryLogger ).error( messageFormat, exception );
        if( this.secondaryLogger instanceof AppLogSink )
            ( ( AppLogSink ) this.secondaryLogger ).error( messageFormat, exception );
    }

    @Override
    public final void log( final String message )
    {
        if( this.primaryLogger instanceof AppLogSink )
            ( ( AppLogSink ) this.primaryLogger ).log( message );
        if( this.secondaryLogger instanceof AppLogSink )
            ( ( AppLogSink ) this.secondaryLogger ).log( message );
    }

}
