// Stand-in for MagicIndicator's IPagerIndicator (library not served): the adapter's indicator type; the app supplies none and this stand-in's navigator draws none.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
