/*
 * Builds modal Swing dialogs that center themselves on screen when shown and, while autoSize is
 * on, grow so the root pane never gets less than its preferred size. showModalDialog puts a
 * caller's component above OK, Cancel and optional Help buttons and binds Enter, Escape and F1 to
 * those buttons. It then blocks until the dialog is disposed and reports whether OK closed it. An
 * optional DialogValidator can keep the dialog open when OK is pressed. findFrame resolves the
 * owning Frame for any component, and both the constructors and showModalDialog use it.
 */
package com.borland.jdbcx.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class DefaultDialog extends JDialog {
    /**
     * Read by the custom root pane on every reshape; both constructors end up setting it, true
     * unless the four-argument form says otherwise.
     */
    private boolean autoSize = true;
    private boolean autoCenter = true;

    static boolean isAutoSize(DefaultDialog dialog) {
        return dialog.autoSize;
    }

    @Override
    public void show() {
        // Centering uses the current size, so the dialog should be packed or sized before it is
        // shown.
        if (autoCenter) {
            centerOnScreen();
        }
        super.show();
    }

    /**
     * Finds the parent frame to a component.
     */
    public static Frame findFrame(java.awt.Component component) {
        // Walks parents up to the first Window, then owners from that Window up to the first
        // Frame; a null component, a component outside any window, or an owner chain without a
        // Frame all give null.
        java.awt.Component cont = component;
        while (cont != null) {
            // Is this a window?
            if (cont instanceof java.awt.Window) {
                java.awt.Window win = (java.awt.Window) cont;
                while (win != null) {
                    if (win instanceof Frame) {
                        return (Frame) win;
                    }
                    // go up the owner hierarchy
                    win = win.getOwner();
                }
                // not found
                return null;
            }

            cont = cont.getParent();
        }
        return null;
    }

    /**
     * Returns true only when OK closed the dialog and any validator accepted it; Cancel, Escape or
     * the window close box leave the result false. A helpTopicId of -1 keeps the Help button out
     * of the layout.
     */
    public static boolean showModalDialog(java.awt.Component parent, String title, final JComponent component, final DialogValidator validator, int helpTopicId) {
        // let's capture the frame
        final DefaultDialog dialog = new DefaultDialog(findFrame(parent), title, true);
        // result flag is captured by the action listener
        final boolean result[] = new boolean[]{false};

        final JButton okButton = new JButton(Res.emptyText5);
        final JButton cancelButton = new JButton(Res.cancelButton);
        JButton helpButton = new JButton(Res.helpButton);

        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both buttons share this listener, and the event source tells which one was
                // pressed.
                boolean accept = e.getSource() == okButton;

                // Cancel always closes. OK closes only when there is no validator or
                // validateDialog returns true; otherwise the dialog stays open so the user can
                // correct the input.
                if (!accept || validator == null || validator.validateDialog()) {
                    // get the result
                    result[0] = accept;
                    dialog.dispose();
                }
            }
        };

        // Copied into a final local so the anonymous help listener can read it.
        final int helpTopic = helpTopicId;
        ActionListener helpListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Help.invoke(dialog, helpTopic);
            }
        };

        // assemble
        dialog.getContentPane().setLayout(new GridBagLayout());
        // Row 0 holds the caller's component, spanning all three button columns and taking all
        // extra space in both directions.
        dialog.getContentPane().add(component, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
                                                                      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                      new Insets(0, 0, 0, 0), 0, 0));
        // weightx 1.0 with an EAST anchor gives the OK column all spare width, which pushes the
        // button row to the right edge.
        dialog.getContentPane().add(okButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                                     GridBagConstraints.EAST, GridBagConstraints.
                                                                     NONE,
                                                                     new Insets(0, 8, 8, 8), 0, 0));
        dialog.getContentPane().add(cancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 8, 8), 0, 0));
        if (helpTopicId != -1) {
            dialog.getContentPane().add(helpButton,
                                    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                            new Insets(0, 0, 8, 8), 0, 0));
            helpButton.addActionListener(helpListener);
        }

        // hook up events
        cancelButton.addActionListener(al);
        okButton.addActionListener(al);

        // Enter clicks OK, Escape clicks Cancel and F1 clicks Help, all through bindings on the
        // root pane.
        dialog.setDefaultButton(okButton);
        dialog.setCancelButton(cancelButton);
        dialog.setHelpButton(helpButton);

        // show it
        dialog.pack();
        // For a modal dialog setVisible(true) blocks until the listener disposes it or the user
        // closes the window.
        dialog.setVisible(true);
        // on return, dispose
        dialog.dispose();
        // and return the result
        return result[0];
    }

    /**
     * Uses the component itself as the validator when it implements DialogValidator, otherwise
     * none.
     */
    public static boolean showModalDialog(java.awt.Component parent, String title, final JComponent component, int helpTopicId) {
        DialogValidator validator = component instanceof DialogValidator ? (DialogValidator) component : null;
        return showModalDialog(parent, title, component, validator, helpTopicId);
    }

    // some helper classes
    protected class ButtonLink implements ActionListener {
        JButton button;

        /**
         * Turns a key binding into a real button click, so the key runs the button's own
         * listeners.
         */
        public void actionPerformed(ActionEvent e) {
            button.doClick();
        }

        protected ButtonLink(JButton newButton) {
            button = newButton;
        }
    }

    public void setHelpButton(final JButton button) {
        ActionListener l = new ButtonLink(button);
        // WHEN_IN_FOCUSED_WINDOW makes F1 work whichever component inside the dialog has focus.
        getRootPane().registerKeyboardAction(l, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void setCancelButton(final JButton button) {
        ActionListener l = new ButtonLink(button);
        getRootPane().registerKeyboardAction(l, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Recurses into every nested container; a JButton is itself a Container, so its children are
     * visited as well.
     */
    private void clearDefaultCapable(Container cont) {
        Component[] comps = cont.getComponents();
        if (comps != null) {
            for (int i = 0; i < comps.length; ++i) {
                if (comps[i] instanceof JButton) {
                    ((JButton) (comps[i])).setDefaultCapable(false);
                }

                if (comps[i] instanceof Container) {
                    clearDefaultCapable((Container) comps[i]);
                }
            }
        }
    }

    /**
     * Leaves only the given button default-capable, so no other button in the dialog can claim
     * Enter; passing null just clears them all.
     */
    public void setDefaultButton(JButton button) {
        // clear all default capable buttons
        clearDefaultCapable(this);
        if (button != null) {
            button.setDefaultCapable(true);
            getRootPane().setDefaultButton(button);
        }
        // remove the Enter key binding from the shared JTextField keymap
        JTextField tf = new JTextField();
        tf.getKeymap().removeKeyStrokeBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    }

    public void centerOnScreen() {
        // The screen rectangle starts at 0,0, so scr.x and scr.y add nothing. Example: a 1920x1080
        // screen and a 400x300 dialog give location (760, 390).
        Rectangle scr = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        Dimension dlg = getSize();
        setLocation(scr.x + (scr.width - dlg.width) / 2,
                    scr.y + (scr.height - dlg.height) / 2);
    }

    /**
     * Called from inside the JDialog constructor, before autoSize is assigned; the pane therefore
     * reads autoSize through the dialog on each reshape rather than once.
     */
    protected JRootPane createRootPane() {
        JRootPane root = new JRootPane() {
            private final DefaultDialog owner = DefaultDialog.this;

            public void reshape(int x, int y, int w, int h) {
                if (DefaultDialog.isAutoSize(owner)) {
                    // When the requested size is below the preferred size, the dialog grows by the
                    // shortfall and the pane takes its preferred size. Example: preferred 300x200,
                    // requested 250x200: the dialog widens by 50, w becomes 300, and the height is
                    // left alone.
                    Dimension size = getPreferredSize();
                    // smaller than preferred?
                    if (w < size.width || h < size.height) {
                        // then enlarge dialog by the missing amount
                        Dimension dlgSize = owner.getSize();
                        if (w < size.width) {
                            // w - size.width is negative here, so subtracting it adds the missing
                            // width.
                            dlgSize.width -= (w - size.width);
                            w = size.width;
                        }
                        if (h < size.height) {
                            dlgSize.height -= (h - size.height);
                            h = size.height;
                        }
                        owner.setSize(dlgSize);
                    }
                }


                super.reshape(x, y, w, h);
            }
        };
        return root;
    }

    /**
     * Set the auto centering property.
     */
    public void setAutoCenter(boolean fCenter) {
        autoCenter = fCenter;
    }

    /**
     * Get the auto centering property.
     */
    public boolean isAutoCenter() {
        return autoCenter;
    }

    public DefaultDialog(java.awt.Component parent, String title, boolean modal) {
        this(parent, title, modal, true);
    }

    public DefaultDialog(java.awt.Component parent, String title, boolean modal, boolean autoSize) {
        // findFrame may return null, which JDialog accepts by falling back to Swing's shared
        // hidden owner frame.
        super(findFrame(parent), title, modal);
        this.autoSize = autoSize;
    }
}
